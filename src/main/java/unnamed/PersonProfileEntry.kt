/*
 * Wraps a PersonProfile as a StatefulValue tagged with PersonProfileType.
 */
package unnamed

class PersonProfileEntry(personProfile: PersonProfile) :
    StatefulValue<PersonProfile>(type = PersonProfileType, content = personProfile)
