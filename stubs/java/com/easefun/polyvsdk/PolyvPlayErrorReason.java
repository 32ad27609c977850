// Stand-in for the Polyv SDK's play error codes (com.easefun.polyvsdk.PolyvPlayErrorReason, not served): the reasons
// the stand-in video view can give.
package com.easefun.polyvsdk;

public class PolyvPlayErrorReason {
    public static final int VID_ERROR = 1;
    public static final int LOCAL_VIEWO_ERROR = 2;
}
