// Stand-in for Google datatransport's ClientMetrics: not the real library; a type only, as
// transport/storage names it.
package com.google.android.datatransport.runtime.firebase.transport;

public class ClientMetrics {
}
