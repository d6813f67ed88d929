// Stands in for Glide's obfuscated request manager fragment l_2.
package com.bumptech.glide.manager;

public class l_2 {
}
