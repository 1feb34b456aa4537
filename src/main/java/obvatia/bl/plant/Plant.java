/*
 * Serializable plant identified by its ID alone.
 */
package obvatia.bl.plant;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Plant implements Serializable
{
    private final long ID;
}
