/*
 * Immutable serializable pair of ID and code; two instances are equal when their IDs match,
 * whatever their codes.
 */
package obvatia.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(of = "ID")
public class DTOCode implements Serializable
{
    private final long ID;
    private final String code;
}
