/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.zaltario.repo.model;

public interface IPlaceHolder {
}
