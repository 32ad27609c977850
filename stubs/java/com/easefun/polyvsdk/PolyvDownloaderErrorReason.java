// Stand-in for the Polyv SDK's download error reason (the SDK is not served): why PolyvDownloader failed.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    public enum ErrorType { DIR_SPACE_LACK, WRITE_FILE_ERROR }

    private final ErrorType type;
    private final String message;

    public PolyvDownloaderErrorReason(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ErrorType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + ": " + message;
    }
}
