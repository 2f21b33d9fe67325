/*
 * Declares a root path segment named "backend" with no parent, and nested segments that each pass
 * BackendMethod as their parent and add one name, such as "error" or "deviceAuth.submit".
 */
package unnamed

public object BackendMethod : PathSegment(null, "backend") {
    public object ErrorMethod : PathSegment(BackendMethod, "error")
    public object GetDeviceCodeMethod : PathSegment(BackendMethod, "get_device_code")
    public object SendAuthToTrackMethod : PathSegment(BackendMethod, "send_auth_to_track")
    public object DeviceAuthSubmitMethod : PathSegment(BackendMethod, "deviceAuth.submit")
    public object DeviceAuthCommitMethod : PathSegment(BackendMethod, "deviceAuth.commit")
}
