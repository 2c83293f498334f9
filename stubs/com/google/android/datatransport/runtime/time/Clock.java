// Stand-in for Google datatransport's Clock: not the real library; a source of the current time.
package com.google.android.datatransport.runtime.time;

public interface Clock {
    long getTime();
}
