/*
 * Empty sub-interface of IWallpaper that declares no members of its own.
 */
package com.zaltario.repo.model;

public interface IRealWallpaper extends IWallpaper {

}
