/*
 * Serializable business unit that holds only the plant it belongs to.
 */
package obvatia.bl.plant;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BusinessUnit implements Serializable
{
    private final Plant plant;
}
