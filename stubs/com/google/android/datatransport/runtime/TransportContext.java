// Stand-in for Google datatransport's TransportContext: not the real library; a type only, as
// transport/storage names it.
package com.google.android.datatransport.runtime;

public class TransportContext {
}
