/*
 * Runtime-visible, inherited class annotation holding the expected digest for the fallback check
 * in SignatureVerifier.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//备份签名

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BackupSignature {

    /**
     * Compared only when the backup switch is enabled.
     */
    String value() default "aa9045b4f1c80c24a2bfe64adeee0365";

}
