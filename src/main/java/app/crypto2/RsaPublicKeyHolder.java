/*
 * Builds an RSA public key from a hexadecimal modulus and the exponent 010001 hex. The modulus
 * comes from the system property family.rsa.modulus, or from the built-in default when the
 * property is unset. If KeyFactory fails, the trace is printed and publicKey stays null, so
 * readers of the field must handle null.
 */
package app.crypto2;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public class RsaPublicKeyHolder {

    public RSAPublicKey publicKey;

    public RsaPublicKeyHolder() {
        // The modulus is parsed outside the try, so a property value that is not valid hex makes
        // the constructor throw NumberFormatException.
        BigInteger pubModulus = new BigInteger(System.getProperty("family.rsa.modulus", "977c3c387d69180b7d669f08ecc55281329ea26620ef8abe95127b6de2be015142818b522014bef9833c22d37dec7db88924507bb24305d3f566453436fe2bdd"), 16);
        BigInteger exponent = new BigInteger("010001", 16);
        RSAPublicKey rsaKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey ret = keyFactory.generatePublic(new RSAPublicKeySpec(pubModulus, exponent));
            if (ret != null) {
                rsaKey = (RSAPublicKey)ret;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

         publicKey = rsaKey;
    }

}
