/*
 * Zero-argument Kotlin function used as ApiClient's lazy initializer; each invoke returns a new
 * GsonParser, so sharing one parser relies on the Lazy that calls it.
 */
package app.network;

import common.json.parser.GsonParser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClientInitializer extends Lambda implements Function0 {
    public static final ClientInitializer INSTANCE = new ClientInitializer();

    public ClientInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GsonParser();
    }
}
