/*
 * Describes one line area by its display text, a level string, a mutable type and a list of
 * countries, and makes it Parcelable by hand. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order. The country list travels as a count followed by each
 * AreaModel's own record.
 */
package io.melvaro.support.network.model

import android.os.Parcel
import android.os.Parcelable

data class LineAreaModel(val title: String, val desc: String, val icon: String, val level: String,
                         var type: Int, val countries: List<AreaModel>) : Parcelable {
    companion object {
        const val NODE_TYPE_FREE_VIP = 1
        const val NODE_TYPE_VIP = 2
        const val NODE_TYPE_S_VIP = 3

        const val LEVEL_FREE_VIP = "50"
        const val LEVEL_VIP = "100"
        const val LEVEL_S_VIP = "200"

        @JvmField
        val CREATOR: Parcelable.Creator<LineAreaModel> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(icon)
        dest.writeString(level)
        dest.writeInt(type)
        // The count goes first so the reader knows how many AreaModel records follow: two
        // countries give the int 2, then two records.
        dest.writeInt(countries.size)
        countries.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<LineAreaModel> {
        override fun createFromParcel(parcel: Parcel): LineAreaModel {
            val title = parcel.readString()
            val desc = parcel.readString()
            val icon = parcel.readString()
            val level = parcel.readString()
            val type = parcel.readInt()
            val size = parcel.readInt()
            val countries = ArrayList<AreaModel>(size)
            for (index in 0 until size) {
                countries.add(AreaModel.CREATOR.createFromParcel(parcel))
            }
            // These !! checks hold for parcels from writeToParcel, because every string written
            // there came from a non-null property.
            return LineAreaModel(title!!, desc!!, icon!!, level!!, type, countries)
        }

        override fun newArray(size: Int): Array<LineAreaModel?> {
            return arrayOfNulls(size)
        }
    }

}
