// Stand-in for the NTLM message engine that the mapping SDK bundles (a copy of Apache HttpClient's
// NTLMEngineImpl). It hands the work to the served httpclient5 engine of the same name, whose class
// is package-private there, so it is reached once through reflection and then used through its
// public NTLMEngine interface.
package com.sytenix.http.internal.ntlm;

import java.lang.reflect.Constructor;
import org.apache.hc.client5.http.impl.auth.NTLMEngine;
import org.apache.hc.client5.http.impl.auth.NTLMEngineException;

final class NTLMEngineImpl {

    private final NTLMEngine engine;

    NTLMEngineImpl() {
        try {
            Constructor<?> constructor =
                Class.forName("org.apache.hc.client5.http.impl.auth.NTLMEngineImpl").getDeclaredConstructor();
            constructor.setAccessible(true);
            engine = (NTLMEngine) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("NTLM engine not available", e);
        }
    }

    /** The Type 1 (negotiate) message, Base64-encoded. */
    String generateType1Msg(String domain, String workstation) throws NTLMEngineException {
        return engine.generateType1Msg(domain, workstation);
    }

    /** The Type 3 (authenticate) message answering the server's Base64 Type 2 [challenge]. */
    String generateType3Msg(String username, char[] password, String domain, String workstation, String challenge)
            throws NTLMEngineException {
        return engine.generateType3Msg(username, password, domain, workstation, challenge);
    }
}
