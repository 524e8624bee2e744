// Stand-in for the game SDK's BaseService.
package com.zennolio.gamesdk.net.service;

public class BaseService {

    public static String INGAME;
}
