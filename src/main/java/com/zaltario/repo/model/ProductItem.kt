/*
 * Product data with id, name, price, description and month count, made Parcelable so Android can
 * pass it between components. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them. CREATOR rebuilds items through that constructor.
 */
package com.zaltario.repo.model

import android.os.Parcel
import android.os.Parcelable

data class ProductItem(
		val productID: Int? = 0,
		val productName: String? = "",
		val productPrice: Int? = 0,
		val productDesc: String? = "",
		val productMonthCount: Int? = 1
):Parcelable{
	// Each nullable Int is stored as a presence flag followed by its value
	constructor(parcel: Parcel) : this(
			if (parcel.readInt() != 0) parcel.readInt() else null,
			parcel.readString(),
			if (parcel.readInt() != 0) parcel.readInt() else null,
			parcel.readString(),
			if (parcel.readInt() != 0) parcel.readInt() else null) {
	}

	/**
	 * Each nullable Int gets a 1/0 presence flag, and its value is written only when present. For
	 * example, productPrice 500 writes 1 then 500, while null writes only 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(productID?.let { 1 } ?: 0)
		productID?.let { parcel.writeInt(it) }
		parcel.writeString(productName)
		parcel.writeInt(productPrice?.let { 1 } ?: 0)
		productPrice?.let { parcel.writeInt(it) }
		parcel.writeString(productDesc)
		parcel.writeInt(productMonthCount?.let { 1 } ?: 0)
		productMonthCount?.let { parcel.writeInt(it) }
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The companion must be named CREATOR so the Android framework finds it as a static field when
	 * unparcelling.
	 */
	companion object CREATOR : Parcelable.Creator<ProductItem> {
		override fun createFromParcel(parcel: Parcel): ProductItem {
			return ProductItem(parcel)
		}

		override fun newArray(size: Int): Array<ProductItem?> {
			return arrayOfNulls(size)
		}
	}
}
