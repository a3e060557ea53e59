/*
 * Firebase ComponentFactory that picks one of eleven static factory methods by its integer code
 * and hands it the ComponentContainer, so one class can back many component registrations. The
 * code is final, so each instance always creates the same kind of object.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ComponentRegistryFactory implements ComponentFactory {

  public final int switchingField;

  public ComponentRegistryFactory(int i) {
    this.switchingField = i;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // Codes 0 to 9 map to fixed methods, and 10 or any other value, negatives included, reaches
    // TransportRegistrar.a; renumbering a case changes what every instance built with that code
    // creates.
    switch (this.switchingField) {
      case 0:
        return DefaultUserAgentPublisher.a(container);
      case 1:
        return ExecutorsRegistrar.g(container);
      case 2:
        return ExecutorsRegistrar.e(container);
      case 3:
        return ExecutorsRegistrar.a(container);
      case 4:
        return ExecutorsRegistrar.d(container);
      case 5:
        return FirebaseInstallationsRegistrar.a(container);
      case 6:
        return FirebaseSessionsRegistrar.b(container);
      case 7:
        return FirebaseSessionsRegistrar.a(container);
      case 8:
        return TransportRegistrar.c(container);
      case 9:
        return TransportRegistrar.b(container);
      default:
        return TransportRegistrar.a(container);
    }
  }
}
