/*
 * Holds a registry host, created with it but replaceable through the public field.
 */
package camera;

public class UseCaseHost {
    public RegistryHost owner = new RegistryHost();

    public RegistryHost getOwner() {
        return owner;
    }
}
