// Stands in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ), which no registry serves: only
// its name; Platform does the work.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
