// Stand-in for the game SDK's XxUser.
package com.zennolio.game.sdk.verify;

public class XxUser {

    private final String username, userID, token;

    public XxUser(String username, String userID, String token) {
        this.username = username;
        this.userID = userID;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
