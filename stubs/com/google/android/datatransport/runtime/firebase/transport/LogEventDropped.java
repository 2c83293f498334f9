// Stand-in for Google datatransport's LogEventDropped: not the real library; only the nested Reason
// type, as transport/storage names it.
package com.google.android.datatransport.runtime.firebase.transport;

public class LogEventDropped {
    public enum Reason {
    }
}
