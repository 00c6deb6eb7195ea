/*
 * Carries a meeting's connection settings, room, user and a map of members across a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order: eight strings,
 * then the member count, then each key followed by that member's own MemberUserBean encoding.
 */
package com.eldero.android.jmeeting.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.LinkedHashMap

@Keep
data class MeetingConfigBean(
    var wsHost: String,
    var wsPort: String,
    var httpHost: String,
    var httpPort: String,
    var rtmpPort: String,
    var roomId: String,
    var display: String,
    var userId: String,
    var webrtcUserMap: Map<String, MemberUserBean>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wsHost)
        parcel.writeString(wsPort)
        parcel.writeString(httpHost)
        parcel.writeString(httpPort)
        parcel.writeString(rtmpPort)
        parcel.writeString(roomId)
        parcel.writeString(display)
        parcel.writeString(userId)
        // The count tells the reader how many pairs follow; e.g. two members give 2, key1, member1
        // fields, key2, member2 fields.
        parcel.writeInt(webrtcUserMap.size)
        webrtcUserMap.forEach {
            parcel.writeString(it.key)
            // No type marker is written, so the reader must decode each value with
            // MemberUserBean.CREATOR directly.
            it.value.writeToParcel(parcel,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MeetingConfigBean> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MeetingConfigBean {
            return MeetingConfigBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    LinkedHashMap<String?, MemberUserBean>(size).apply {
                        // Entries go into a LinkedHashMap, so the rebuilt map keeps the order in
                        // which they were written.
                        repeat(size) {
                            put(parcel.readString(), MemberUserBean.CREATOR.createFromParcel(parcel))
                        }
                    }
                } as Map<String, MemberUserBean>
            )
        }

        override fun newArray(size: Int): Array<MeetingConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
