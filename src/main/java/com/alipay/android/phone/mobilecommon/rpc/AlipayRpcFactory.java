package com.alipay.android.phone.mobilecommon.rpc;

import com.alipay.zoloz.android.phone.mrpc.core.Config;
import com.alipay.zoloz.android.phone.mrpc.core.RpcFactory;
import com.alipay.zoloz.android.phone.mrpc.core.RpcInvocationHandler;
import com.alipay.zoloz.mobile.common.rpc.RpcException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AlipayRpcFactory extends RpcFactory
{

    public AlipayRpcFactory(Config config)
    {
        super(config);
    }

    // Proxies the RPC interface and rethrows its RPC errors as BioRpcException.
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(final Class<T> rpcInterface)
    {
        // The proxy uses the interface's own class loader and implements only that interface, so
        // the cast below holds.
        Object proxy = Proxy.newProxyInstance(rpcInterface.getClassLoader(), new Class[] {
                rpcInterface
        }, new RpcInvocationHandler(mConfig, rpcInterface, mRpcInvoker)
        {

            @Override
            public Object invoke(Object proxyObject, Method method, Object[] args)
                    throws RpcException
            {
                try
                {
                    // Only RpcException is converted; other exceptions from the base handler pass
                    // through unchanged.
                    Object result = super.invoke(proxyObject, method, args);
                    return result;
                }
                catch (RpcException e)
                {
                    // BioRpcException copies only the code and message of e.
                    throw new BioRpcException(e);
                }
            }

        });
        return (T) proxy;
    }
}
