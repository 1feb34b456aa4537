/*
 * Serializable mutable depot record whose equality and hash code depend on its ID alone.
 */
package obvatia.bl.plant;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(of = "ID")
public class Depot implements Serializable
{
    private long ID;
    private String code;
    private String description;
}
