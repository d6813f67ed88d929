// Stands in for Glide's obfuscated marker interface n_2.
package com.bumptech.glide.manager;

public interface n_2 {
}
