<tileset name="tiles" tilewidth="70" tileheight="70" tilecount="24" columns="8">
<image source="tiles.png" width="560" height="210"/>
<tile id="0"><properties><property name="fixed" value="1"/></properties></tile>
<tile id="1"><properties><property name="fixup" value="1"/></properties></tile>
<tile id="2"><properties><property name="brick" value="1"/></properties></tile>
<tile id="3"><properties><property name="crack" value="1"/></properties></tile>
<tile id="4"><properties><property name="candle" value="1"/></properties></tile>
<tile id="5"><properties><property name="star" value="1"/></properties></tile>
<tile id="6"><properties><property name="key" value="1"/></properties></tile>
<tile id="7"><properties><property name="key" value="2"/></properties></tile>
<tile id="8"><properties><property name="key" value="3"/></properties></tile>
<tile id="9"><properties><property name="key" value="4"/></properties></tile>
<tile id="10"><properties><property name="chest" value="1"/></properties></tile>
<tile id="11"><properties><property name="chest" value="2"/></properties></tile>
<tile id="12"><properties><property name="chest" value="3"/></properties></tile>
<tile id="13"><properties><property name="chest" value="4"/></properties></tile>
<tile id="14"><properties><property name="water" value="1"/></properties></tile>
</tileset>
