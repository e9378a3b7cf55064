// Stand-in for the kit's AliPayListener: told the Alipay result status ("9000" paid).
package com.mc.developmentkit.callback;

public interface AliPayListener {
    void zfbPayResult(String status);
}
