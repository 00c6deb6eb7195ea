/*
 * Encodes one meeting member as five strings followed by four ints, with createFromParcel reading
 * them back in the same order.
 */
package com.eldero.android.jmeeting.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MemberUserBean(
    var display: String, var userId: String, var userName: String?,
    var userAvatar: String?,var  userLocation: String?, var audioType: Int,
    var videoType: Int, var callType: Int, var userIdentity: Int
) : Parcelable {

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only display and userId are non-null; the reader asserts them with !! while the next
        // three strings may come back null.
        parcel.writeString(display)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(userAvatar)
        parcel.writeString(userLocation)
        // The ints follow the strings; reordering either side alone shifts every later field.
        parcel.writeInt(audioType)
        parcel.writeInt(videoType)
        parcel.writeInt(callType)
        parcel.writeInt(userIdentity)
    }

    companion object CREATOR : Parcelable.Creator<MemberUserBean> {
        override fun createFromParcel(parcel: Parcel): MemberUserBean {
            return MemberUserBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MemberUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
