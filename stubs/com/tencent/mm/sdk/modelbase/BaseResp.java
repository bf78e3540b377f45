// Stands in for the WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp), which no
// registry serves: getType() 5 is a pay response; errCode 0 is paid, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
