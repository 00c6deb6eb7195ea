package com.alipay.android.phone.mobilecommon.rpc;

import com.alipay.zoloz.mobile.common.rpc.RpcException;

import g.t.a.a.a.a.a.a_2;

public class BioRpcException extends RpcException implements a_2
{

    public BioRpcException(RpcException cause)
    {
        // Only the code and message are kept; the cause itself is not passed to super.
        super(Integer.valueOf(cause.getCode()), cause.getMsg());
    }
}
