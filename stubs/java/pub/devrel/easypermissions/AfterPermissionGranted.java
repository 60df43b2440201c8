/*
 * Stand-in for EasyPermissions' pub.devrel.easypermissions.AfterPermissionGranted (library not
 * served), written from its caller: SplashActivity marks askPermission() with
 * @AfterPermissionGranted(123). EasyPermissions.onRequestPermissionsResult runs the receiver's
 * method carrying the request code once every permission of that request is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /** The request code whose full grant runs the annotated (no-argument) method. */
    int value();
}
