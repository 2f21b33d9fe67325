/*
 * Immutable value holder for one call: its id, direction, status, start time, mute flag, active
 * and available audio devices, and call parameters. equals, hashCode and toString each cover all
 * eight fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.yandex.messaging.internal.entities.message.calls.CallParams;

import java.util.Date;
import java.util.List;

public final class CallInfo2 {
  public final String callGuid;
  public final Call.CallDirection direction;
  public final Call.CallStatus status;
  public final Date startDatetime;
  public final boolean isInputMuted;
  public final AudioDevice activeAudioDevice;
  public final List<AudioDevice> availableAudioDevices;
  public final CallParams params;

  /**
   * Each reference argument except startDatetime goes through Intrinsics.checkNotNullParameter,
   * which names the offending parameter when it is null.
   */
  public CallInfo2(
      String callGuid,
      Call.CallDirection direction,
      Call.CallStatus status,
      Date startDatetime,
      boolean isInputMuted,
      AudioDevice activeAudioDevice,
      List<? extends AudioDevice> availableAudioDevices,
      CallParams params
  ) {
    Intrinsics.checkNotNullParameter(callGuid, "callGuid");
    Intrinsics.checkNotNullParameter(direction, "direction");
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(activeAudioDevice, "activeAudioDevice");
    Intrinsics.checkNotNullParameter(availableAudioDevices, "availableAudioDevices");
    Intrinsics.checkNotNullParameter(params, "params");
    this.callGuid = callGuid;
    this.direction = direction;
    this.status = status;
    // The only field that may be null; equals and hashCode both allow for that.
    this.startDatetime = startDatetime;
    this.isInputMuted = isInputMuted;
    this.activeAudioDevice = activeAudioDevice;
    // The list is stored by reference under an unchecked cast, not copied, so later changes made
    // through the caller's list show up here and in equals and hashCode.
    this.availableAudioDevices = (List<AudioDevice>) availableAudioDevices;
    this.params = params;
  }

  public final String getCallGuid() {
    return this.callGuid;
  }

  public final Call.CallDirection getDirection() {
    return this.direction;
  }

  public final Call.CallStatus getStatus() {
    return this.status;
  }

  public final Date getStartDatetime() {
    return this.startDatetime;
  }

  public final boolean isInputMuted() {
    return this.isInputMuted;
  }

  public final AudioDevice getActiveAudioDevice() {
    return this.activeAudioDevice;
  }

  public final List<AudioDevice> getAvailableAudioDevices() {
    return this.availableAudioDevices;
  }

  public final CallParams getParams() {
    return this.params;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CallInfo2)) {
      return false;
    }
    CallInfo2 that = (CallInfo2) other;
    // Intrinsics.areEqual calls equals and treats two nulls as equal, which matters only for
    // startDatetime, since the other compared fields were null-checked.
    if (!Intrinsics.areEqual(this.callGuid, that.callGuid)) {
      return false;
    }
    // direction and status are compared by reference with != rather than with equals.
    if (this.direction != that.direction) {
      return false;
    }
    if (this.status != that.status) {
      return false;
    }
    if (!Intrinsics.areEqual(this.startDatetime, that.startDatetime)) {
      return false;
    }
    if (this.isInputMuted != that.isInputMuted) {
      return false;
    }
    if (!Intrinsics.areEqual(this.activeAudioDevice, that.activeAudioDevice)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.availableAudioDevices, that.availableAudioDevices)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.params, that.params)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes fields in declaration order with a 31 multiplier, and a null startDatetime adds 0.
    // Example: with every other hash 0, a null date and the mute flag set, the 1 is multiplied
    // three more times, giving 31*31*31 = 29791.
    int result = 31 * (31 * (31 * this.callGuid.hashCode() + this.direction.hashCode())
        + this.status.hashCode());
    Date date = this.startDatetime;
    result = 31 * (result + (date == null ? 0 : date.hashCode()));
    boolean muted = this.isInputMuted;
    if (muted) {
      muted = true;
    }
    return 31 * (31 * (31 * (result + (muted ? 1 : 0)) + this.activeAudioDevice.hashCode())
        + this.availableAudioDevices.hashCode())
        + this.params.hashCode();
  }

  @Override
  public String toString() {
    // Output begins with "CallInfo(" and then lists the eight fields in declaration order.
    return "CallInfo(callGuid=" + this.callGuid + ", direction=" + this.direction + ", status=" + this.status +
        ", startDatetime=" + this.startDatetime + ", isInputMuted=" + this.isInputMuted + ", activeAudioDevice=" + this.activeAudioDevice +
        ", availableAudioDevices=" + this.availableAudioDevices + ", params=" + this.params + ")";
  }
}
