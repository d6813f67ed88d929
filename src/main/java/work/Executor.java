/*
 * Empty marker type stored as an engine task's executor.
 */
package work;

public interface Executor {
}
