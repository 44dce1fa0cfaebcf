/*
 * Keeps one shared instance per subclass: getInstance looks the class up in the Registry map and,
 * on a miss, creates it by reflection and stores it under that class.
 */
package app.core2;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
  public static synchronized <T extends Singleton> Singleton getInstance(Class<T> key) {

    if( Registry.getInstances().containsKey(key) ) {
      return (Singleton) Registry.getInstances().get(key);

    } else {
      Singleton instance = null;
      try {
        // newInstance needs an accessible no-argument constructor; if it throws, null is returned
        // and nothing is stored, so a later call tries again.
        instance = key.newInstance();
        Registry.getInstances().put(key, instance);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      }

      return instance;
    }

  }

  public static final class Registry {
    public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

    public static Map getInstances() {
      return instances;
    }
  }
}
