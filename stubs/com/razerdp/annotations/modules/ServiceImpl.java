// Stand-in for the service-registry annotation library (not served): marks a class that a generated registry
// (com.lannolin.*, com.ellera.*) holds; the registries are already written, so the annotation does nothing more.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
