// Stands in for the com.lorrera ad SDK's adapter object (com.lorrera.adapters.AdapterObject), the
// network adapter an ad came from. No ad loads in this build, so it has no members.
package com.lorrera.adapters

class AdapterObject
