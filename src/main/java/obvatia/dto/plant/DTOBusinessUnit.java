/*
 * Serializable ID and description of a business unit, as SystemMgr lists them for the login page.
 */
package obvatia.dto.plant;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DTOBusinessUnit implements Serializable
{
    private final long ID;
    private final String description;
}
