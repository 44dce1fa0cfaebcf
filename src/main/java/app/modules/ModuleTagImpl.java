/*
 * Empty class that marks a type as a ModuleLoader.ModuleTag.
 */
package app.modules;

public class ModuleTagImpl implements ModuleLoader.ModuleTag {
}
