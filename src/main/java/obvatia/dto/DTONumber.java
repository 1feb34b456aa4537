/*
 * Serializable pair of a fixed ID and a number, of which only the number can be changed.
 */
package obvatia.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@AllArgsConstructor
public class DTONumber implements Serializable
{
    private final long ID;
    @Setter
    private int number;
}
