/*
 * Holds one selectable area and its list of nodes. Gson fills it from JSON, and it is passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, because a Parcel is read back in sequence with no field
 * names. Adding or reordering a field means changing both methods together.
 */
package io.melvaro.support.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AreaModel(
        val nodes: List<NodeModel>,
        @SerializedName("iso_code")
        val isoCode: String,
        val country: String,
        val alias: String?,
        val icon: String,
        @SerializedName("vip_level")
        val vipLevel: Long,
        var isSelected: Boolean,
        var status: String?,
        var isAuto: Boolean? = false) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The node count goes first so the reader knows how many node records follow before
            // isoCode.
            writeInt(nodes.size)
            nodes.forEach { it.writeToParcel(dest, flags) }
            writeString(isoCode)
            writeString(country)
            writeString(alias)
            writeString(icon)
            writeLong(vipLevel)
            writeInt(if (isSelected) 1 else 0)
            writeString(status)
            // Nullable Boolean: a presence flag, then the value when present
            writeInt(if (isAuto == null) { 0 } else { writeInt(1); isAuto!!.let { if (it) { 1 } else { 0 } }})
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android's Parcelable lookup
         * needs.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AreaModel> {
            override fun createFromParcel(`in`: Parcel): AreaModel {
                return with(`in`) {
                    // The arguments are read in the exact write order. The last one decodes
                    // isAuto: a written 1 followed by 0 gives false, and a single 0 gives null.
                    AreaModel(
                        MutableList(readInt()) {
                            NodeModel.CREATOR.createFromParcel(`in`)
                        },
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString()!!,
                        readLong(),
                        readInt() != 0,
                        readString(),
                        readInt().let { if (it == 0) { null } else readInt() != 0 },
                    )
                }
            }

            override fun newArray(size: Int): Array<AreaModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
