<?xml version="1.0" encoding="UTF-8"?>
<tileset name="objects" tilewidth="32" tileheight="32" tilecount="12" columns="12">
 <image source="objects.png" width="384" height="32"/>
</tileset>
