// Stand-in for the Tencent IM SDK (no IM service here).
package com.tencent;

public class TIMFriendFutureItem {
}
