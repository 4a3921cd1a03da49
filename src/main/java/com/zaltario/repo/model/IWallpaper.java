/*
 * Empty interface with no members; IRealWallpaper extends it.
 */
package com.zaltario.repo.model;

public interface IWallpaper {

}
