package ext

import entity.GroupInfo

/** A group that is missing, or was never stored (id 0). */
fun GroupInfo?.isEmptyGroup(): Boolean = this == null || id == 0L
