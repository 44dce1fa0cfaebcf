// Stand-in for the annotation of razerdp's module-service processor (not on Maven Central): it marks a
// class that a service registry names; the registries it would write stand in com.lannolin/com.ellera.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
