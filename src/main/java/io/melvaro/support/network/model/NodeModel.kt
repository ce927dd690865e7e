/*
 * Represents a server node that Gson decodes from JSON and that is passed between Android
 * components as a Parcelable. writeToParcel writes every field in declaration order, and Creator
 * reads them back in that same order. Adding or moving a field therefore means changing both
 * methods.
 */
package io.melvaro.support.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NodeModel(val id: Long, val name: String, val host: String,
                     @SerializedName("is_cn") val isChina: Int,
                     val icon: String?,
                     @SerializedName("delay_min") val delayMin: Long,
                     @SerializedName("delay_max") val delayMax: Long,
                     @SerializedName("iso_code") var isoCode: String,
                     val country: String?,
                     var vipLevel: Long,
                     @SerializedName("payload_num") var payloadNum: Long,
                     var isAuto: Boolean? = false, // 是否是自动选择的结点
                     var alias: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NodeModel> = Creator()
    }

    override fun describeContents() = 0

    /**
     * The nullable strings (icon, country and alias) go through writeString, which accepts null,
     * and readString returns them as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.name)
        dest.writeString(this.host)
        dest.writeInt(this.isChina)
        dest.writeString(this.icon)
        dest.writeLong(this.delayMin)
        dest.writeLong(this.delayMax)
        dest.writeString(this.isoCode)
        dest.writeString(this.country)
        dest.writeLong(this.vipLevel)
        dest.writeLong(this.payloadNum)
        // presence flag, followed by the value only when present
        val isAuto = this.isAuto
        if (isAuto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAuto) 1 else 0)
        }
        dest.writeString(this.alias)
    }

    class Creator : Parcelable.Creator<NodeModel> {
        override fun createFromParcel(parcel: Parcel): NodeModel {
            // Named arguments are evaluated in the order written, which matches the write order,
            // so each read lines up with its field. For isAuto, the first int is the presence
            // flag: 0 gives null without a second read, 1 then 0 gives false, and 1 then 1 gives
            // true. The !! on name, host and isoCode hold because writeToParcel wrote them from
            // non-null properties.
            return NodeModel(id = parcel.readLong(),
                             name = parcel.readString()!!,
                             host = parcel.readString()!!,
                             isChina = parcel.readInt(),
                             icon = parcel.readString(),
                             delayMin = parcel.readLong(),
                             delayMax = parcel.readLong(),
                             isoCode = parcel.readString()!!,
                             country = parcel.readString(),
                             vipLevel = parcel.readLong(),
                             payloadNum = parcel.readLong(),
                             isAuto = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                             alias = parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<NodeModel>(size)
    }
}
