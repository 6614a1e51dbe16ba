/*
 * Holds one public avatarUrl string, assigned directly, which toString prints in quotes or as
 * null.
 */
package com.drarilix.finance.entity;

public class AvatarUrlResult {

    public String avatarUrl;

    @Override
    public String toString() {
        return "AvatarUrlResult{" +
                "avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
