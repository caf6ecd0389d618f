/*
 * A plain mutable holder: status can be written directly or through setStatus, with no checks.
 */
package sdk.internal.core.auth;

import com.zenrovo.sdk.model.MtToast;

/**
 * Result of the SDK's licence check: the status the native side gave and where the answer came from.
 */
public class InitInfo {

    public MtToast toast;

    public int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
