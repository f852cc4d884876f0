// Stand-in for the ksoap2-android library (no registry serves it): the SOAP request, a method
// name in a namespace with its properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Returns nothing; ksoap2's returns the object for chaining.
     */
    public void addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
    }
}
