// Stands in for Glide's obfuscated data fetcher type e_2.
package com.bumptech.glide.load.data;

public interface e_2 {
}
