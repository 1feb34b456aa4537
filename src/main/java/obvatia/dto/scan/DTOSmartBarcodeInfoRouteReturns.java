/*
 * Serializable holder of one mutable ID, with a Lombok getter and setter.
 */
package obvatia.dto.scan;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DTOSmartBarcodeInfoRouteReturns implements Serializable
{
    private long ID;
}
