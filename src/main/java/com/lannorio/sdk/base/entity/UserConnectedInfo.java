/*
 * Holds one connected account's names and platform; isConnected starts false.
 */
package com.lannorio.sdk.base.entity;

public class UserConnectedInfo {
	public boolean isConnected = false;
	public String username;
	public String nickname;
	public String platform;
}
